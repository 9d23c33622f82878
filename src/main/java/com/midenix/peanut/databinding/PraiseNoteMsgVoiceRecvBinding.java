/*
 * Wraps the inflated voice-received chat row in typed view fields, using the data binding
 * library's mapBindings to find nine child views by id plus the root. The static id table decides
 * which slot of the bindings array each view lands in, and the constructor casts each slot into
 * its field. The layout declares no variables, so setVariable and onFieldChange always return
 * false and executeBindings only clears the dirty flag. Every static inflate overload ends in
 * either DataBindingUtil.inflate or bind, and bind checks the root's tag before constructing.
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

public class PraiseNoteMsgVoiceRecvBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its slot in the array mapBindings returns. Slot 0 is the root, so ids
	 * start at 1, and the size 10 passed to mapBindings must be one more than the highest slot
	 * here.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.chat_list_item_time, 1);
		sViewsWithIds.put(R.id.chat_list_item_image_layout, 2);
		sViewsWithIds.put(R.id.chat_list_item_image, 3);
		sViewsWithIds.put(R.id.chat_list_item_image_shadow, 4);
		sViewsWithIds.put(R.id.chat_list_item_image_mask, 5);
		sViewsWithIds.put(R.id.chat_list_item_content_layout, 6);
		sViewsWithIds.put(R.id.chat_recv_voice, 7);
		sViewsWithIds.put(R.id.chat_recv_voice_new, 8);
		sViewsWithIds.put(R.id.chat_recv_voice_time, 9);
	}
	// views
	public final RelativeLayout chatListItemContentLayout;
	public final ImageView chatListItemImage;
	public final RelativeLayout chatListItemImageLayout;
	public final ImageView chatListItemImageMask;
	public final ImageView chatListItemImageShadow;
	public final TextView chatListItemTime;
	public final ImageView chatRecvVoice;
	public final ImageView chatRecvVoiceNew;
	public final TextView chatRecvVoiceTime;
	private final RelativeLayout rootLayout;

	/**
	 * Any nonzero value means a rebind is pending. It starts at -1 (all bits set), invalidateAll
	 * sets it to 1, and executeBindings clears it to 0.
	 */
	private long mDirtyFlags = -1;

	public PraiseNoteMsgVoiceRecvBinding(DataBindingComponent bindingComponent, View root) {
		// The 0 is the number of observable fields this binding listens to; it has none.
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 10,
				sIncludes, sViewsWithIds);
		this.chatListItemContentLayout = (RelativeLayout) bindings[6];
		this.chatListItemImage = (ImageView) bindings[3];
		this.chatListItemImageLayout = (RelativeLayout) bindings[2];
		this.chatListItemImageMask = (ImageView) bindings[5];
		this.chatListItemImageShadow = (ImageView) bindings[4];
		this.chatListItemTime = (TextView) bindings[1];
		this.chatRecvVoice = (ImageView) bindings[7];
		this.chatRecvVoiceNew = (ImageView) bindings[8];
		this.chatRecvVoiceTime = (TextView) bindings[9];
		this.rootLayout = (RelativeLayout) bindings[0];
		// Clears the tag on the root view in slot 0, which bind compared against the layout
		// string.
		this.rootLayout.setTag(null);
		// Records this binding on the root view so the library can find it again from that view.
		setRootTag(root);
		// Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
		// executeBindings runs.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		// Written under the instance lock, the same lock that hasPendingBindings and
		// executeBindings take.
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
	 * The layout has no variables, so every id is rejected with false.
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
		synchronized(this) {
			// There are no expressions to evaluate, so a rebind only marks the binding clean.
			mDirtyFlags = 0;
		}
	}

	public static PraiseNoteMsgVoiceRecvBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
	return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
/**
 * Lets DataBindingUtil inflate the layout and optionally attach it to root; the cast relies on the
 * layout id mapping to this class.
 */
public static PraiseNoteMsgVoiceRecvBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
	return (PraiseNoteMsgVoiceRecvBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.midenix.peanut.R.layout.praise_note_msg_voice_recv, root, attachToRoot, bindingComponent);
}
public static PraiseNoteMsgVoiceRecvBinding inflate(LayoutInflater inflater) {
	return inflate(inflater, DataBindingUtil.getDefaultComponent());
}
public static PraiseNoteMsgVoiceRecvBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
	// Inflates with no parent, then goes through bind, so the tag check below still applies.
	return bind(inflater.inflate(com.midenix.peanut.R.layout.praise_note_msg_voice_recv, null, false), bindingComponent);
}
public static PraiseNoteMsgVoiceRecvBinding bind(View view) {
	return bind(view, DataBindingUtil.getDefaultComponent());
}
public static PraiseNoteMsgVoiceRecvBinding bind(View view, DataBindingComponent bindingComponent) {
	// The root must carry this exact tag string. Any other view, including one with a null tag,
	// gets a RuntimeException instead of a binding.
	if (!"layout/praise_note_msg_voice_recv_0".equals(view.getTag())) {
		throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	}
	return new PraiseNoteMsgVoiceRecvBinding(bindingComponent, view);
}
}
