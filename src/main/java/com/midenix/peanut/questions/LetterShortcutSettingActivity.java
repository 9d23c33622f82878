package com.midenix.peanut.questions;

import com.midenix.peanut.view.activityimpl.HongbaoReplyActivity;

/**
 * The settings of the letter shortcuts (私信快捷): the user's five quick replies, kept on the server
 * and waiting for review, as HongbaoReplyActivity edits them. Its "coming" extra names the screen
 * that opened it ("date3", a woman's date home).
 */
public class LetterShortcutSettingActivity extends HongbaoReplyActivity {
}
