/*
 * Finishes setup of the provider edit dialog once it is shown. It prepares the dialog, then puts a
 * DanmuSaveClickListener, built from every captured field, on the positive button. The work waits
 * for onShow because AlertDialog creates its buttons only when shown, and getButton returns null
 * before that.
 */
package app.ui.shared;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.media.ResolutionUtilsKt;

import com.melrelio.app.ui.home.settings.DanmuSettingsActivity;
import com.melrelio.app.ui.player.danmu.DanmuProviderConfig;

import java.util.ArrayList;
import java.util.List;

/*
 * Функция: после показа диалога провайдера готовит диалог и вешает на
 * положительную кнопку DanmuSaveClickListener.
 * Вход: диалог, поля ввода, activity, провайдер и списки.
 * Выход: void.
 */
public final class DanmuDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final ArrayList list;
    public final AutoCompleteTextView input;
    public final DanmuProviderConfig item;
    public final EditText nameEdit;
    public final List entries;
    public final EditText descEdit;
    public final DanmuSettingsActivity activity;
    /**
     * Apart from dialog, every argument is stored only to be handed on to DanmuSaveClickListener.
     */
    public DanmuDialogShowListener(AutoCompleteTextView input, EditText nameEdit, EditText descEdit, AlertDialog dialog, DanmuSettingsActivity activity, DanmuProviderConfig item, ArrayList list, List entries){
        this.dialog = dialog;
        this.list = list;
        this.input = input;
        this.item = item;
        this.nameEdit = nameEdit;
        this.entries = entries;
        this.descEdit = descEdit;
        this.activity = activity;
    }
    @Override
    public final void onShow(DialogInterface dialogInterface){
        int unused = DanmuSettingsActivity.DEFAULT_VALUE;
        AlertDialog alertDialog = this.dialog;
        ResolutionUtilsKt.prepareDialog(alertDialog);
        // -1 is DialogInterface.BUTTON_POSITIVE. Setting the listener on the button view itself,
        // not through the builder, stops the click from dismissing the dialog automatically, so
        // the save listener decides when it closes.
        View button = alertDialog.getButton(-1);
        button.setOnClickListener(new DanmuSaveClickListener(this.input, this.nameEdit, this.descEdit, alertDialog, this.activity, this.item, this.list, this.entries));
    }
}
