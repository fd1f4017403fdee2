/*
 * Empty class; Gson still builds a non-null instance from a {} body, as ApiServiceTest expects.
 */
package com.syvazo.model;

public class ReadyToArmSwitchStatusEntry {
}
