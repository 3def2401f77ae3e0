package app.placeholder

/** An empty adapter item: a card presenter that binds only its own item types leaves this card blank. */
enum class Placeholder { EMPTY }
