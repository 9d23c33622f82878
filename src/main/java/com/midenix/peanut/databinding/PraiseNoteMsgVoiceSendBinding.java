/*
 * Wraps the inflated voice-sent chat row in typed view fields, including the read, sending and
 * failed status views. The data binding library's mapBindings finds them by id, and the static
 * table sets the slot each one takes. With no layout variables, setVariable and onFieldChange
 * always return false and a rebind only clears the dirty flag. The static inflate and bind
 * overloads converge on DataBindingUtil.inflate or on bind, which refuses a root whose tag is not
 * this layout's.
 */
package com.midenix.peanut.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;

public class PraiseNoteMsgVoiceSendBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its index in the bindings array. Index 0 belongs to the root, so the
	 * table uses 1 to 9, and the array size passed to mapBindings is 10.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.chat_list_item_time, 1);
		sViewsWithIds.put(R.id.chat_list_item_image, 2);
		sViewsWithIds.put(R.id.chat_list_item_content_layout, 3);
		sViewsWithIds.put(R.id.chat_recv_voice, 4);
		sViewsWithIds.put(R.id.chat_recv_voice_time, 5);
		sViewsWithIds.put(R.id.chat_list_item_msg_status_layout, 6);
		sViewsWithIds.put(R.id.chat_list_item_status_read, 7);
		sViewsWithIds.put(R.id.chat_list_item_status_sending, 8);
		sViewsWithIds.put(R.id.chat_list_item_status_fail, 9);
	}
	// views
	public final RelativeLayout chatListItemContentLayout;
	public final ImageView chatListItemImage;
	public final RelativeLayout chatListItemMsgStatusLayout;
	public final ImageView chatListItemStatusFail;
	public final TextView chatListItemStatusRead;
	public final ImageView chatListItemStatusSending;
	public final TextView chatListItemTime;
	public final ImageView chatRecvVoice;
	public final TextView chatRecvVoiceTime;
	private final RelativeLayout rootLayout;

	/**
	 * Nonzero while a rebind is pending: -1 at construction, 1 after invalidateAll, 0 after
	 * executeBindings.
	 */
	private long mDirtyFlags = -1;

	public PraiseNoteMsgVoiceSendBinding(DataBindingComponent bindingComponent, View root) {
		// The last argument says the binding watches zero observable fields.
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 10,
				sIncludes, sViewsWithIds);
		this.chatListItemContentLayout = (RelativeLayout) bindings[3];
		this.chatListItemImage = (ImageView) bindings[2];
		this.chatListItemMsgStatusLayout = (RelativeLayout) bindings[6];
		this.chatListItemStatusFail = (ImageView) bindings[9];
		this.chatListItemStatusRead = (TextView) bindings[7];
		this.chatListItemStatusSending = (ImageView) bindings[8];
		this.chatListItemTime = (TextView) bindings[1];
		this.chatRecvVoice = (ImageView) bindings[4];
		this.chatRecvVoiceTime = (TextView) bindings[5];
		this.rootLayout = (RelativeLayout) bindings[0];
		// Clears the tag of the root taken from slot 0, which bind checked against the layout
		// string.
		this.rootLayout.setTag(null);
		// Stores this binding on the root view so it can be looked up from that view later.
		setRootTag(root);
		// Forces one pending rebind, so hasPendingBindings is true right after construction.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		// Uses the same instance lock as hasPendingBindings and executeBindings when touching the
		// flag.
		synchronized(this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * No layout variables exist, so any variable id returns false.
	 */
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		// Nothing is bound from data, so executing the bindings only resets the flag to clean.
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}

	public static PraiseNoteMsgVoiceSendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
	return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
public static PraiseNoteMsgVoiceSendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
	// DataBindingUtil picks the binding class from the layout id, and this cast assumes it returns
	// this type.
	return (PraiseNoteMsgVoiceSendBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.midenix.peanut.R.layout.praise_note_msg_voice_send, root, attachToRoot, bindingComponent);
}
public static PraiseNoteMsgVoiceSendBinding inflate(LayoutInflater inflater) {
	return inflate(inflater, DataBindingUtil.getDefaultComponent());
}
public static PraiseNoteMsgVoiceSendBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
	// Inflating without a parent still routes through bind, so a wrongly tagged root fails here
	// too.
	return bind(inflater.inflate(com.midenix.peanut.R.layout.praise_note_msg_voice_send, null, false), bindingComponent);
}
public static PraiseNoteMsgVoiceSendBinding bind(View view) {
	return bind(view, DataBindingUtil.getDefaultComponent());
}
public static PraiseNoteMsgVoiceSendBinding bind(View view, DataBindingComponent bindingComponent) {
	// Only a root tagged with this layout string is accepted. A null or different tag throws
	// RuntimeException.
	if (!"layout/praise_note_msg_voice_send_0".equals(view.getTag())) {
		throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	}
	return new PraiseNoteMsgVoiceSendBinding(bindingComponent, view);
}
}
