package app.media.model

/** Keeps only map entries whose list value is not empty. */
class NonEmptyEntryFilter : (Map.Entry<*, List<*>>) -> Boolean {
    /**
     * Keeps sources with no URLs out of the plan.
     */
    override fun invoke(m: Map.Entry<*, List<*>> ): Boolean{
        return m.value.isNotEmpty()
    }
}
