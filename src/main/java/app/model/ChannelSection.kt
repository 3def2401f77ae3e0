package app.model

/** A section of the channel details page shown as its own row; its title heads the row. */
data class ChannelSection(val title: String?)
