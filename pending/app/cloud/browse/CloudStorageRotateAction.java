/*
 * Action that turns the fragment's refresh icon to 90 degrees with a view animation and returns
 * Unit.
 */
package app.cloud.browse;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.ui.binding.FragmentCloudStorageBinding;

import com.melrelio.app.ui.home.cloud.CloudStorageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloudStorageRotateAction implements Function0 {
    public final CloudStorageFragment fragment;

    public CloudStorageRotateAction(CloudStorageFragment cloudStorageFragment) {
        this.fragment = cloudStorageFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ViewPropertyAnimator animate;
        // The binding is read fresh on each call. When the binding or refreshIcon is null, the
        // action does nothing but still returns Unit.
        FragmentCloudStorageBinding fragmentCloudStorageBinding = this.fragment.binding;
        if (fragmentCloudStorageBinding != null) {
            View refreshIcon = fragmentCloudStorageBinding.refreshIcon;
            if (refreshIcon != null && (animate = refreshIcon.animate()) != null) {
                // rotation sets an absolute target, not an increment, so repeated calls leave the
                // icon at 90 degrees.
                animate.rotation(90.0f);
            }
        }
        return Unit.INSTANCE;
    }
}
