package app.releasenotes

/** Reports the chosen row's index to the dialog's listener, then closes the dialog. */
class ChoiceSelectedAction(private val dialog: ChoiceListDialog, private val index: Int) : () -> Unit {
    override fun invoke() {
        dialog.change(index)
        dialog.dismiss()
    }
}
