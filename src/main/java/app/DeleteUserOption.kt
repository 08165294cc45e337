/*
 * Debug menu entry that deletes the current user through the repository and reports the result in
 * a toast. On success it also opens the welcome screen in a new task.
 */
package app

import android.content.Context
import android.content.Intent
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import oracle.Outcome as Result

internal class DeleteUserOption(
    private val context: Context,
    private val repositoryProvider: RepositoryProvider,
) : DebugOption(title = "🧽 Delete user") {
    override fun onSelected() {
        // GlobalScope ties the coroutine to no lifecycle, and the Main dispatcher keeps the toast
        // and the activity start on the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            when (val result = repositoryProvider.repository.deleteUser()) {
                is Result.Success -> {
                    Toast.makeText(
                        context,
                        "User deleted! Restart your app please.",
                        Toast.LENGTH_SHORT,
                    ).show()
                    // NEW_TASK allows an activity to start from a non-activity context. Together
                    // with it, CLEAR_TASK removes the existing task, so back navigation cannot
                    // return to screens of the deleted user.
                    context.startActivity(
                        Intent(context, WelcomeActivity::class.java).apply {
                            addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                                    Intent.FLAG_ACTIVITY_NO_ANIMATION or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK,
                            )
                        },
                    )
                }

                is Result.Failure -> {
                    // Only the error's class name is shown, not its message.
                    Toast.makeText(
                        context,
                        "Error: ${result.error::class.simpleName}",
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
        }
    }
}
