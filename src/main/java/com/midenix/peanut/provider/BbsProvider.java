package com.midenix.peanut.provider;

/**
 * The provider behind the forum contracts' authorities (ThemeContract's ThemeProvider and
 * TopicAlertsContract's TopicAlertsProvider): the same table/action paths over the app's database
 * as ContactsProvider.
 */
public class BbsProvider extends ContactsProvider {
}
