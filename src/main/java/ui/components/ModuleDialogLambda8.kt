/*
 * Holds up to five captured values and, when invoked, draws one of three pieces of UI chosen by
 * classId: a themed popup dialog, the history bottom bar, or the action slot of a download row.
 * Only the last branch reads an invoke argument, using p1 as the row's DownloadRowState; p2 and p3
 * are ignored. In that branch the row state decides which stored callback and which drawable are
 * handed on. The active states also add a progress ring driven by a remembered lambda.
 */
package ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.example.ornet.R
import com.example.ornet.ui.browsertab.activities.history.compose.screen.BottomBar
import com.example.ornet.ui.browsertab.activities.history.compose.state.HistoryUiState
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.downloads.compose.screen.ProgressRingColor
import com.example.ornet.ui.downloads.compose.screen.SlotIcon
import com.example.ornet.ui.downloads.compose.state.DownloadItemUi
import com.example.ornet.ui.downloads.compose.state.DownloadRowState
import com.example.ornet.ui.tabs.TabsHostLambda5

// classId picks the content drawn on invoke; the fields hold its captured arguments.
class ModuleDialogLambda8 private constructor(val classId: Byte) :
    Function3<Any,Any?,Any?,Unit> {
    var field0: Any? = null
        private set
    var field1: Any? = null
        private set
    var field2: Any? = null
        private set
    var field3: Any? = null
        private set
    var field4: Any? = null
        private set
    /**
     * Fields are assigned in parameter order, and what each one holds depends on classId. For
     * classId 0 they are two strings, a list, a transition state and a Boolean state. For classId
     * 1 they are a HistoryUiState and four callbacks. For any other classId, field1 is the
     * DownloadItemUi and the other four are the callbacks for the completed, failed, paused and
     * active states.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, o3: Any?, o4: Any?, i1: Byte) : this(i1) {
        field0 = o
        field1 = o1
        field2 = o2
        field3 = o3
        field4 = o4
    }
    override fun invoke(
        p1: Any,
        p2: Any?,
        p3: Any?
    ) {
        when (classId) {
            0.toByte() -> {
                val list = field2 as List<*>
                val mutableTransitionState = field3 as MutableTransitionState<Boolean>
                val mutableState = field4 as MutableState<Boolean>
                // The popup content is a ModuleDialogLambda0 built with id 1 from all five fields.
                // It is cast to a no-argument composable so that ModulePopupTheme can host it.
                ModulePopupTheme(
                    ModuleDialogLambda0(
                        field0 as String,
                        field1 as String,
                        list,
                        mutableTransitionState,
                        mutableState,
                        1
                    ) as @Composable () -> Unit
                )
            }

            1.toByte()-> {
                val historyUiState = field0 as HistoryUiState
                // The second argument is true when at least one id is selected: two selected ids
                // give true and an empty set gives false. The four callbacks follow in field
                // order.
                BottomBar(
                    historyUiState.editMode,
                    !((historyUiState.selectedIds.isEmpty())),
                    field1 as () -> Unit,
                    field2 as () -> Unit,
                    field3 as () -> Unit,
                    field4 as () -> Unit,
                )
            }
             else -> {
                 val downloadItemUi = field1 as DownloadItemUi
                 // p1 must be a DownloadRowState, or the cast fails.
                 val actionButton = p1 as DownloadRowState
                 when (actionButton) {
                     // Each test tag joins a prefix for its state with the item id, so a completed
                     // item with id 42 is tagged download_share_42.
                     DownloadRowState.COMPLETED -> SlotIcon(
                         "download_share_" + downloadItemUi.id,
                         field0 as () -> Unit,
                         R.drawable.ic_downloaded
                     )

                     DownloadRowState.FAILED -> SlotIcon(
                         "download_start_" + downloadItemUi.id,
                         field2 as () -> Unit,
                         R.drawable.ic_start_download
                     )

                     DownloadRowState.PAUSED -> SlotIcon(
                         "download_resume_" + downloadItemUi.id,
                         field3 as () -> Unit,
                         R.drawable.ic_resume
                     )

                     // An idle row draws nothing in the slot.
                     DownloadRowState.IDLE -> {}
                     DownloadRowState.STARTED, DownloadRowState.IN_PROGRESS -> {
                         // Both active states share one slot. The whole box is clickable and calls
                         // field4, and its tag uses the download_pause_ prefix.
                         Box(
                             modifier = Modifier
                                 .fillMaxSize()
                                 .clickable(
                                     onClick = field4 as () -> Unit
                                 )
                                 .testTag("download_pause_" + downloadItemUi.id),
                             contentAlignment = Alignment.Center
                         ) {
                             // remember, keyed on downloadItemUi, keeps the same progress lambda
                             // across recompositions until a different item value arrives.
                             // TabsHostLambda5 built with 17 is cast to a Float provider for the
                             // ring.
                             CircularProgressIndicator(
                                 progress = remember(
                                     downloadItemUi
                                 ) {
                                     TabsHostLambda5(
                                         downloadItemUi,
                                         17
                                     )
                                 } as () -> Float,
                                 modifier = Modifier.fillMaxSize(),
                                 color = ProgressRingColor,
                                 strokeWidth = 2.dp,
                                 trackColor = OrNetTheme.colors.drawableStroke
                             )
                             // The cancel icon is drawn after the ring, so it sits on top of it
                             // and is centred by the box. It has no content description.
                             Image(
                                 painter = painterResource(id = R.drawable.ic_cancel_white),
                                 contentDescription = null,
                                 modifier = Modifier.size(dimen(com.sellalin.settingmodule.R.dimen.size_medium))
                             )
                         }
                     }
                 }

             }
        }
    }
}
