package app.details.model

/** A section of the app details page shown as its own row; its title heads the row. */
data class DetailsSection(val title: String?)
