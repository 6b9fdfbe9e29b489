@file:JvmName("AppUtils")

package util

import android.app.Activity
import android.content.Intent
import android.net.Uri

// Opens the URI in whichever other app handles it.
@JvmName("openExternalUrl")
fun Activity.openExternal(uri: Uri) = startActivity(Intent(Intent.ACTION_VIEW, uri))
