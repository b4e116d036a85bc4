package com.quavilio.operations.common.interfaces

/** A host that shows its fragments' titles: the same contract as FragmentNavigator. */
typealias TitleHost = app.ui.toolbar.FragmentNavigator
