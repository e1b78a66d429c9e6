/*
 * Builds AlertDialogs and shows short toasts for the screens that call it. Every button is backed
 * by a DialogCommandWrapper, which closes the dialog and then runs a Runnable. Callers therefore
 * pass plain Runnables instead of click listeners, and a button with nothing to do still closes
 * the dialog through NO_OP. The factories only create dialogs, so the caller must call show().
 * Overloads differ in whether texts come as strings or resource ids, which buttons appear, and
 * whether the back key can cancel.
 */
package com.lc.ltoursj.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.lc.ltoursj.R;

public class DialogCommandWrapper implements OnClickListener {
	/**
	 * Runs on every click; a null command would throw when the button is pressed, so buttons with
	 * nothing to do get NO_OP.
	 */
	private final Runnable command;

	/**
	 * Shared do-nothing command; wrapping it gives a button whose only effect is dismissing the
	 * dialog.
	 */
	public static final Runnable NO_OP = new Runnable() {
		public void run() {
		}
	};

	public DialogCommandWrapper(Runnable command) {
		this.command = command;
	}

	/**
	 * Dismisses first, so the dialog is already closing when the command runs; which is ignored
	 * because each button gets its own wrapper and command.
	 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		command.run();
	}

	/**
	 * msg becomes the title, not the message body; back cancels, and the negative button only
	 * closes.
	 */
	public static Dialog createConfirmationDialog(Context c, String msg,
			String posiText, String negaText, Runnable onPosiCommand) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setCancelable(true);
		builder.setTitle(msg);
		builder.setPositiveButton(posiText, new DialogCommandWrapper(onPosiCommand));
		builder.setNegativeButton(negaText, new DialogCommandWrapper(NO_OP));

		return builder.create();
	}
 
	/**
	 * Single-button alert that the back key cannot cancel, so the user must press the positive
	 * button, which runs onPosiCommand; a null title or msg leaves that part out.
	 */
	public static Dialog createAlertDialog(Context c, String title, String msg,
			String posiText, Runnable onPosiCommand) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setCancelable(false);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		if (title != null) {
			builder.setTitle(title);
		}
		if (msg != null) {
			builder.setMessage(msg);
		}
		builder.setPositiveButton(posiText, new DialogCommandWrapper(onPosiCommand));
		return builder.create();
	}

	/**
	 * Same as the previous overload, except that the positive button only closes the dialog.
	 */
	public static Dialog createAlertDialog(Context c, String title, String msg,
			String posiText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setCancelable(false);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		if (title != null) {
			builder.setTitle(title);
		}
		if (msg != null) {
			builder.setMessage(msg);
		}
		builder.setPositiveButton(posiText, new DialogCommandWrapper(NO_OP));
		return builder.create();
	}

	/**
	 * Resource-id form: -1 leaves out the title or the message, and any other value is passed to
	 * the builder as a resource id.
	 */
	public static Dialog createAlertDialog(Context c, int titleResId,
			int msgResId, int posiTextId, Runnable onPosiCommand) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setCancelable(false);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		if (-1 != titleResId) {
			builder.setTitle(titleResId);
		}
		if (-1 != msgResId) {
			builder.setMessage(msgResId);
		}
		builder.setPositiveButton(posiTextId, new DialogCommandWrapper(onPosiCommand));
		return builder.create();
	}

	/**
	 * Mixes a title resource id, where -1 omits it, with a literal message, where null omits it.
	 */
	public static Dialog createAlertDialog(Context c, int titleResId,
			String msg, int posiTextId, Runnable onPosiCommand) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setCancelable(false);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		if (-1 != titleResId) {
			builder.setTitle(titleResId);
		}
		if (msg != null) {
			builder.setMessage(msg);
		}
		builder.setPositiveButton(posiTextId, new DialogCommandWrapper(onPosiCommand));
		return builder.create();
	}

	/**
	 * The EditText is created here and prefilled with etTxt before it becomes the dialog's content
	 * view. Its id is android.R.id.edit, so onPosiCommand can read the entered text through the
	 * dialog's findViewById.
	 */
	public static Dialog createAlertDialog(Context c, int titleResId,
			String msg, int posiTextId, String etTxt, Runnable onPosiCommand) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setCancelable(false);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		if (-1 != titleResId) {
			builder.setTitle(titleResId);
		}
		if (msg != null) {
			builder.setMessage(msg);
		}
		EditText et = new EditText(c);
		et.setId(android.R.id.edit);
		et.setText(etTxt);
		builder.setView(et);
		builder.setPositiveButton(posiTextId, new DialogCommandWrapper(onPosiCommand));
		return builder.create();
	}

	/**
	 * Two-button alert that back can cancel; the negative button only closes, and a null title or
	 * msg is left out.
	 */
	public static Dialog createAlertDialog(Context c, String title, String msg,
			String posiText, String negaText, Runnable onPosiCommand) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setCancelable(true);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		if (title != null) {
			builder.setTitle(title);
		}
		if (msg != null) {
			builder.setMessage(msg);
		}
		builder.setPositiveButton(posiText, new DialogCommandWrapper(onPosiCommand));
		builder.setNegativeButton(negaText, new DialogCommandWrapper(NO_OP));
		return builder.create();
	}

	/**
	 * Resource-id counterpart of the previous overload, with -1 omitting the title or message; the
	 * four-argument int shortcut below lands here.
	 */
	public static Dialog createAlertDialog(Context c, int titleResId,
			int msgResId, int posiTextId, int negaTextId, Runnable onPosiCommand) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setCancelable(true);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		if (-1 != titleResId) {
			builder.setTitle(titleResId);
		}
		if (-1 != msgResId) {
			builder.setMessage(msgResId);
		}
		builder.setPositiveButton(posiTextId, new DialogCommandWrapper(onPosiCommand));
		builder.setNegativeButton(negaTextId, new DialogCommandWrapper(NO_OP));
		return builder.create();
	}

	/**
	 * Only the title is optional here (-1); msg is always passed to setMessage.
	 */
	public static Dialog createAlertDialog(Context c, int titleResId,
			String msg, int posiTextId, int negaTextId, Runnable onPosiCommand) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setCancelable(true);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		if (-1 != titleResId) {
			builder.setTitle(titleResId);
		}
		builder.setMessage(msg);
		builder.setPositiveButton(posiTextId, new DialogCommandWrapper(onPosiCommand));
		builder.setNegativeButton(negaTextId, new DialogCommandWrapper(NO_OP));
		return builder.create();
	}

	/**
	 * String title (null to omit) with button labels from resource ids; the four-argument String
	 * shortcut below lands here.
	 */
	public static Dialog createAlertDialog(Context c, String title, String msg,
			int posiTextId, int negaTextId, Runnable onPosiCommand) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setCancelable(true);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		if (title != null) {
			builder.setTitle(title);
		}
		builder.setMessage(msg);
		builder.setPositiveButton(posiTextId, new DialogCommandWrapper(onPosiCommand));
		builder.setNegativeButton(negaTextId, new DialogCommandWrapper(NO_OP));
		return builder.create();
	}

	/**
	 * Fills in R.string.ok and R.string.cancel; overload resolution picks the String-title,
	 * int-button variant.
	 */
	public static Dialog createAlertDialog(Context c, String title, String msg,
			Runnable onPosiCommand) {
		return createAlertDialog(c, title, msg, R.string.ok, R.string.cancel,
				onPosiCommand);
	}

	/**
	 * Same shortcut for resource ids, resolving to the all-int variant, so -1 still omits the
	 * title or message.
	 */
	public static Dialog createAlertDialog(Context c, int titleResId,
			int msgResId, Runnable onPosiCommand) {
		return createAlertDialog(c, titleResId, msgResId, R.string.ok,
				R.string.cancel, onPosiCommand);
	}

	/**
	 * Like the String-title, int-button variant, but the negative button runs onNegaCommand
	 * instead of only closing.
	 */
	public static Dialog createAlertDialog(Context c, String title, String msg,
			int posiTextId, int negaTextId, Runnable onPosiCommand,
			Runnable onNegaCommand) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setCancelable(true);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		if (title != null) {
			builder.setTitle(title);
		}
		builder.setMessage(msg);
		builder.setPositiveButton(posiTextId, new DialogCommandWrapper(onPosiCommand));
		builder.setNegativeButton(negaTextId, new DialogCommandWrapper(onNegaCommand));
		return builder.create();
	}

	/**
	 * Three buttons: positive and negative run their commands, while neutral only closes; the
	 * title is always set.
	 */
	public static Dialog createAlertDialog3Btns(Context c, int title,
			int posi, int neu, int nega, Runnable onPosiCommand,
			Runnable onNegaCommand) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setCancelable(true);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(title);
		builder.setPositiveButton(posi, new DialogCommandWrapper(onPosiCommand));
		builder.setNeutralButton(neu, new DialogCommandWrapper(NO_OP));
		builder.setNegativeButton(nega, new DialogCommandWrapper(onNegaCommand));
		return builder.create();
	}

	/**
	 * String counterpart of the resource-id three-button dialog.
	 */
	public static Dialog createAlertDialog3Btns(Context c, String title,
			String posi, String neu, String nega, Runnable onPosiCommand,
			Runnable onNegaCommand) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setCancelable(true);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(title);
		builder.setPositiveButton(posi, new DialogCommandWrapper(onPosiCommand));
		builder.setNeutralButton(neu, new DialogCommandWrapper(NO_OP));
		builder.setNegativeButton(nega, new DialogCommandWrapper(onNegaCommand));
		return builder.create();
	}

	/**
	 * Same as the previous factory, plus a message body.
	 */
	public static Dialog createAlertDialog3Btns(Context c, String title,
			String msg, String posi, String neu, String nega,
			Runnable onPosiCommand, Runnable onNegaCommand) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setCancelable(true);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(posi, new DialogCommandWrapper(onPosiCommand));
		builder.setNeutralButton(neu, new DialogCommandWrapper(NO_OP));
		builder.setNegativeButton(nega, new DialogCommandWrapper(onNegaCommand));
		return builder.create();
	}

	/**
	 * Title-only notice with one closing button; unlike the single-button alerts above, back can
	 * cancel it.
	 */
	public static Dialog createAlertDialog(Context c, String title, String posi) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setCancelable(true);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(title);
		builder.setPositiveButton(posi, new DialogCommandWrapper(NO_OP));
		return builder.create();
	}

	/**
	 * Resource-id counterpart of the title-only notice.
	 */
	public static Dialog createAlertDialog(Context c, int title, int posi) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setCancelable(true);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(title);
		builder.setPositiveButton(posi, new DialogCommandWrapper(NO_OP));
		return builder.create();
	}

	/**
	 * Single-choice list with no buttons; the listener receives the tapped index as which, and the
	 * dialog stays open unless the listener dismisses it or the user cancels.
	 */
	public static Dialog createItemSelectDialog(Context c, String title,
			CharSequence items[], int checkedItem, OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setCancelable(true);
		builder.setTitle(title);
		builder.setSingleChoiceItems(items, checkedItem, listener);
		return builder.create();
	}

	/**
	 * Same list with a resource-id title, plus an OK button that only closes, giving the user a
	 * way out besides back.
	 */
	public static Dialog createItemSelectDialog(Context c, int title,
			CharSequence items[], int checkedItem, OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setCancelable(true);
		builder.setTitle(title);
		builder.setSingleChoiceItems(items, checkedItem, listener);
		builder.setPositiveButton(R.string.ok, new DialogCommandWrapper(NO_OP));
		return builder.create();
	}

	/**
	 * Adapter-backed list; the listener gets the tapped row's position, and the tap then closes
	 * the dialog.
	 */
	public static Dialog createAdapterSelectDialog(Context c, String title,
			ListAdapter adapter, OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setCancelable(true);
		builder.setTitle(title);
		builder.setAdapter(adapter, listener);
		return builder.create();
	}

	/**
	 * Bare single-choice list with no title or buttons, left at the builder's default cancelable
	 * setting.
	 */
	public static Dialog createItemSelectDialog(Context c, CharSequence items[],
			int checkedItem, OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setSingleChoiceItems(items, checkedItem, listener);
		return builder.create();
	}

	/**
	 * The caller keeps the CheckBox and reads its state in onPosiCommand; it must not already have
	 * a parent, because it becomes the dialog's content view. Back cannot cancel, so one of the
	 * two buttons must be pressed.
	 */
	public static Dialog createCheckboxDialog(Context c, CheckBox cb,
			int megId, int cbTextId, int buttonTextId, int button2TextId,
			Runnable onPosiCommand) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage(megId);
		cb.setText(cbTextId);
		builder.setView(cb);
		builder.setCancelable(false);
		builder.setPositiveButton(buttonTextId, new DialogCommandWrapper(onPosiCommand));
		builder.setNegativeButton(button2TextId, new DialogCommandWrapper(NO_OP));
		return builder.create();
	}

	/**
	 * Same as the previous checkbox dialog, but with a literal message.
	 */
	public static Dialog createCheckboxDialog(Context c, CheckBox cb,
			CharSequence msg, int cbTextId, int posiTextId, int negaTextId,
			Runnable onPosiCommand) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage(msg);
		cb.setText(cbTextId);
		builder.setView(cb);
		builder.setCancelable(false);
		builder.setPositiveButton(posiTextId, new DialogCommandWrapper(onPosiCommand));
		builder.setNegativeButton(negaTextId, new DialogCommandWrapper(NO_OP));
		return builder.create();
	}

	/**
	 * The caller-owned EditText becomes the content view, and its text is read in onPosiCommand;
	 * back cannot cancel, and the negative button only closes.
	 */
	public static Dialog createEditextDialog(Context c, EditText et,
			CharSequence msg, int posiTextId, int negaTextId,
			Runnable onPosiCommand) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage(msg);
		builder.setView(et);
		builder.setCancelable(false);
		builder.setPositiveButton(posiTextId, new DialogCommandWrapper(onPosiCommand));
		builder.setNegativeButton(negaTextId, new DialogCommandWrapper(NO_OP));
		return builder.create();
	}

	/**
	 * Shows a short-duration toast at once, from text or from a string resource id.
	 */
	public static void showShortToastMessage(Context c, String text) {
		Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
	}

	public static void showShortToastMessage(Context c, int resId) {
		Toast.makeText(c, resId, Toast.LENGTH_SHORT).show();
	}

}
