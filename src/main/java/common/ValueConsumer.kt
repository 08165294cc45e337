package common

/** The form of `o.ValueConsumer` that this package's consumers (SizeConsumer) implement. */
interface ValueConsumer : o.ValueConsumer
