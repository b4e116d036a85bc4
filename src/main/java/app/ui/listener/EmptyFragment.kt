package app.ui.listener

import view.ClickListener

/** Insets listener that leaves its view as it is. */
class EmptyFragment : ClickListener()
