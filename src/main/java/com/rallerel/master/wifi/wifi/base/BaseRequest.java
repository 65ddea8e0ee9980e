/*
 * Base for request payloads; it only inherits BaseEntity's JSON toString.
 */
package com.rallerel.master.wifi.wifi.base;

public class BaseRequest extends BaseEntity{
}
