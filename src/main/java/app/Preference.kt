package app

// Holder whose default value is null
internal val preference = DefaultHolder<Container.Entry?> { null }
