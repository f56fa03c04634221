package app.ui.shared;

import com.melrelio.app.ui.home.settings.LibraryScanDebugActivity;

import app.model.LibraryScanJobEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/*
 * Функция: Function0, записывающий jobId выбранного задания в Activity и
 * заново запускающий загрузку.
 * Вход: нет напрямую; полагается на захваченную LibraryScanJobEntity и Activity.
 * Выход: Unit.
 */
public final class LibraryScanDebugSourceAction implements Function0 {
    public final LibraryScanDebugActivity activity;
    public final LibraryScanJobEntity source;
    public LibraryScanDebugSourceAction(LibraryScanDebugActivity activity, LibraryScanJobEntity entity){
        this.activity = activity;
        this.source = entity;
    }
    @Override
    public final Object invoke(){
        int unused = LibraryScanDebugActivity.DEFAULT_VALUE;
        LibraryScanDebugActivity libraryScanDebugActivity = this.activity;
        // The job id is stored before startLoading, so loading begins with the chosen job already
        // set. The same captured entity is used on every call.
        libraryScanDebugActivity.statusText = this.source.jobId;
        libraryScanDebugActivity.startLoading();
        return Unit.INSTANCE;
    }
}
