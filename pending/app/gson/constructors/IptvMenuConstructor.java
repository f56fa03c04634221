/*
 * Serves two roles through one held object: as a Gson object constructor it invokes a reflective
 * no-argument constructor, and as a popup menu listener it routes IPTV menu choices for an
 * IptvActivity. Which role works depends on what was passed in, because each method casts the
 * field to its own type and a mismatch fails with ClassCastException. Construction failures come
 * back as RuntimeException, and two of them carry a message naming the constructor.
 */
package app.gson.constructors;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.PopupMenu;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.reflect.ReflectionHelper;
import com.melrelio.app.ui.iptv.IptvActivity;
import com.melrelio.app.ui.iptv.IptvEditActivity;
import com.melrelio.app.ui.iptv.IptvManageActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.iptv.ui.IptvEditAction;
import app.iptv.ui.IptvListToastLambda;

public final class IptvMenuConstructor implements ObjectConstructor, PopupMenu.OnMenuItemClickListener {
    /**
     * Holds either a java.lang.reflect.Constructor, read by construct, or an IptvActivity, read by
     * onMenuItemClick.
     */
    public final Object constructor;

    public IptvMenuConstructor(Object obj) {
        this.constructor = obj;
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public Object construct() {
        Constructor constructor = (Constructor) this.constructor;
        try {
            // A null argument array counts as zero arguments, so this calls the no-argument
            // constructor.
            return constructor.newInstance(null);
        } catch (InstantiationException e) {
            StringBuilder sb = new StringBuilder("Failed to invoke constructor '");
            sb.append(ReflectionHelper.constructorToString(constructor));
            sb.append("' with no args");
            throw new RuntimeException(sb.toString(), e);
        } catch (InvocationTargetException e) {
            StringBuilder sb = new StringBuilder("Failed to invoke constructor '");
            sb.append(ReflectionHelper.constructorToString(constructor));
            sb.append("' with no args");
            // The cause is kept rather than the InvocationTargetException wrapper, so the trace
            // points at the exception the constructor body itself threw.
            throw new RuntimeException(sb.toString(), e.getCause());
        } catch (IllegalAccessException e) {
            int i = ReflectionHelper.a;
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
        }
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItemImpl) {
        int i = IptvActivity.DEFAULT_FLAG;
        int itemId = menuItemImpl.getItemId();
        IptvActivity activity = (IptvActivity) this.constructor;
        // Ids 1 to 4 are handled and return true: ids 1 and 2 start a screen from the activity,
        // and ids 3 and 4 hand an action object to the activity's loadMore.
        if (itemId == 1) {
            activity.startActivity(new Intent(activity, (Class<?>) IptvEditActivity.class).putExtra("source", (String) null));
            return true;
        }
        if (itemId == 2) {
            activity.startActivity(new Intent(activity, (Class<?>) IptvManageActivity.class));
        } else if (itemId == 3) {
            activity.loadMore(new IptvEditAction(activity, null));
        } else {
            if (itemId != 4) {
                // Any id outside 1 to 4 returns false, so the click is reported as not handled.
                return false;
            }
            activity.loadMore(new IptvListToastLambda(activity, null));
        }
        return true;
    }
}
