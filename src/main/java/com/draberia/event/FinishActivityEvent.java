/*
 * Field-less event; posting it on the default EventBus finishes subscribed screens such as
 * SettingActivity.
 */
package com.draberia.event;

public class FinishActivityEvent {
}
