/*
 * Callback that, given a value different from the one it was built with, asks the owner to apply a
 * copy of its state with localizedStatus set to that value.
 */
package app.continuewatching

class IntegerValueHandler(
    private val value: Int?,
    private val owner: FilterBarBinder,
) : Function1<Int?, Unit> {
    override fun invoke(value: Int?) {
        if (this.value != value)
            owner.onSelectionChange(owner.config.state.copy(localizedStatus = value))
    }
}
