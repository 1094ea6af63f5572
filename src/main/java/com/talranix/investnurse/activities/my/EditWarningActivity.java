/*
 * Keeps SettingWarningActivity's behaviour unchanged under its own activity class.
 */
package com.talranix.investnurse.activities.my;

public class EditWarningActivity extends SettingWarningActivity {
}
