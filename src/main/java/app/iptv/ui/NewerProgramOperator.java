package app.iptv.ui;

import java.util.function.UnaryOperator;

import app.data.store.CheckProgress;

public final class NewerProgramOperator implements UnaryOperator {
    public final CheckProgress progress;

    public NewerProgramOperator(CheckProgress checkProgress) {
        this.progress = checkProgress;
    }

    // Keeps the current value only when it has checked more than the new one.
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        CheckProgress checkProgress = this.progress;
        CheckProgress checkProgress2 = (CheckProgress) obj;
        // Ties go to the new progress: current checked 10 and new checked 10 returns the new one.
        // A null current is always replaced.
        return (checkProgress2 == null || checkProgress.checked >= checkProgress2.checked) ? checkProgress : checkProgress2;
    }
}
