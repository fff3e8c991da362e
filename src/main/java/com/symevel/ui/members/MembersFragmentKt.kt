package com.symevel.ui.members
