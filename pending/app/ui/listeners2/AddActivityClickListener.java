/*
 * Opens the screen class held by a cloud storage target when the view is clicked, launching it
 * from the stored add activity.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import com.melrelio.app.ui.home.cloud.CloudStorageAddActivity;

public final class AddActivityClickListener implements View.OnClickListener {

  public final CloudStorageAddActivity activity;
  public final CloudStorageTarget target;


  public AddActivityClickListener(CloudStorageAddActivity activity, CloudStorageTarget target) {
    this.activity = activity;
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    int i = CloudStorageAddActivity.CLASS_INIT_MARKER;
    Class targetActivity = target.activityClass;
    // An explicit intent, with the activity as context and the target's class, starts that screen.
    this.activity.startActivity(new Intent(this.activity, targetActivity));
  }
}
