/*
 * Builds and shows themed dialogs through CustomDialogBuilder with the MyDialogStyle style:
 * two-button confirm dialogs, a single-button notice and a single-choice list. Each button gets a
 * small private OnClickListener that forwards to an optional caller callback and then dismisses
 * the dialog, so a null listener still closes it. Callers pass the interface that matches the
 * dialog: DialogActionListener, SingleActionListener or ListSelectionListener.
 */
package welratec.trakzee.util

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomDialogBuilder

object DialogUtils {
    interface DialogActionListener {
        fun onPositive()
        fun onNegative()
    }

    /**
     * Cancelability is left at the builder's default here; showConfirmDialogWithFlag is the
     * variant that sets it.
     */
    fun showConfirmDialog(
        context: Context,
        title: String,
        message: String,
        positiveText: String,
        negativeText: String,
        listener: DialogActionListener?
    ) {
        CustomDialogBuilder(context, R.style.MyDialogStyle).apply {
            setTitle(title)
            setMessage(message)
            setNegativeButton(negativeText, NegativeClickListener(listener))
            setPositiveButton(positiveText, PositiveClickListener(listener))
        }.create().show()
    }
    /**
     * Same as showConfirmDialog except that flag decides whether back or an outside tap can
     * cancel; the Flagged listeners behave exactly like the plain ones, and a cancel calls neither
     * callback.
     */
    fun showConfirmDialogWithFlag(
        context: Context,
        title: String,
        message: String,
        positiveText: String,
        negativeText: String,
        flag: Boolean,
        listener: DialogActionListener?
    ) {
        CustomDialogBuilder(context, R.style.MyDialogStyle).apply {
            setTitle(title)
            setMessage(message)
            setCancelable(flag)
            setNegativeButton(negativeText, FlaggedNegativeClickListener(listener))
            setPositiveButton(positiveText, FlaggedPositiveClickListener(listener))
        }.create().show()
    }


    interface SingleActionListener {
        fun onConfirm()
    }
    /**
     * The only button sits in the negative slot and calls onConfirm; when flag is true the dialog
     * can also be cancelled without calling it.
     */
    fun showSingleButtonDialog(
        context: Context,
        title: String,
        message: String,
        btnText: String,
        flag: Boolean,
        listener: SingleActionListener?
    ) {
        CustomDialogBuilder(context, R.style.MyDialogStyle).apply {
            setTitle(title)
            setMessage(message)
            setCancelable(flag)
            setNegativeButton(btnText, SingleClickListener(listener))
        }.create().show()
    }
    private class SingleClickListener(
        private val handler: SingleActionListener?
    ) : DialogInterface.OnClickListener {
        /**
         * The callback fires before dismiss; with a null handler the button only closes the
         * dialog.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            handler?.onConfirm()
            dialog.dismiss()
        }
    }

    private class FlaggedPositiveClickListener(
        private val handler: DialogActionListener?
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            handler?.onPositive()
            dialog.dismiss()
        }
    }

    private class FlaggedNegativeClickListener(
        private val handler: DialogActionListener?
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            handler?.onNegative()
            dialog.dismiss()
        }
    }

    private class PositiveClickListener(
        private val handler: DialogActionListener?
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            handler?.onPositive()
            dialog.dismiss()
        }
    }

    private class NegativeClickListener(
        private val handler: DialogActionListener?
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            handler?.onNegative()
            dialog.dismiss()
        }
    }

    /**
     * onItemSelected can receive -1 when the user confirms without checking any row.
     */
    interface ListSelectionListener {
        fun onItemSelected(selectedIndex: Int)
        fun onCancel()
    }

    private class ListConfirmClickListener(
        private val handler: ListSelectionListener?
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // checkedItemPosition stays at ListView.INVALID_POSITION (-1) until a row is checked,
            // because showListDialog opens with none checked.
            val selectedPosition = (dialog as AlertDialog).listView.checkedItemPosition
            handler?.onItemSelected(selectedPosition)
            dialog.dismiss()
        }
    }

    private class ListCancelClickListener(
        private val handler: ListSelectionListener?
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            handler?.onCancel()
            dialog.dismiss()
        }
    }

    fun showListDialog(
        context: Context,
        title: String,
        positiveText: String,
        negativeText: String,
        data: Array<String>,
        cancelable: Boolean,
        listener: ListSelectionListener?
    ) {
        CustomDialogBuilder(context, R.style.MyDialogStyle).apply {
            setCancelable(cancelable)
            setTitle(title)
            // Starting index -1 leaves no row checked, and the null item listener means tapping a
            // row only marks it; the choice is read only when the positive button is pressed.
            setSingleChoiceItems(
                data,
                -1,
                null
            )
            setPositiveButton(positiveText, ListConfirmClickListener(listener))
            setNegativeButton(negativeText, ListCancelClickListener(listener))
        }.show()
    }
}
