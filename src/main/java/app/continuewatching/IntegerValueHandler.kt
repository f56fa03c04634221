/*
 * Callback that, given a year different from the one it was built with, asks the owner to apply a
 * copy of its selection with that year.
 */
package app.continuewatching

class IntegerValueHandler(
    private val value: Int?,
    private val owner: FilterBarBinder,
) : Function1<Int?, Unit> {
    override fun invoke(value: Int?) {
        if (this.value != value)
            owner.onSelectionChange(owner.state.selection.copy(year = value))
    }
}
