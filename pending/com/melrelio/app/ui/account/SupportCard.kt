/*
 * Renders a centered card with a title, a body text and a full-width rounded button, using colors
 * supplied by the caller. Clicking the button runs LoginLauncherAction with the given launcher and
 * context, and DefaultCurrentValidator draws the button's content with buttonTextColor.
 */
package com.melrelio.app.ui.account

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrelio.app.R

@Composable
fun SupportCard(
    titleColor: Color,
    bodyColor: Color,
    launcher: ManagedActivityResultLauncher<Intent, androidx.activity.result.ActivityResult>,
    context: Context,
    buttonColor: Color,
    buttonTextColor: Color,
) {
    // The 24dp padding surrounds all content, and 8dp and 20dp spacers separate the title, the
    // body and the button.
    Column(Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.verification_redirectcomments_success), color = titleColor, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(8.dp))
        Text(stringResource(2131886182), color = bodyColor, fontSize = 14.sp)
        Spacer(Modifier.height(20.dp))
        Surface(
            modifier = Modifier.fillMaxWidth().height(48.dp).clickable(onClick = remember(launcher, context) { LoginLauncherAction(launcher, context) }),
            shape = RoundedCornerShape(12.dp),
            color = buttonColor,
        ) { DefaultCurrentValidator(buttonTextColor) }
    }
}
