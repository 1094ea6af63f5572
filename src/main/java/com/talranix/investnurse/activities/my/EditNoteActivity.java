/*
 * Keeps SettingNoteActivity's behaviour unchanged under its own activity class.
 */
package com.talranix.investnurse.activities.my;

public class EditNoteActivity extends SettingNoteActivity {
}
