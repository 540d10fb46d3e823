/*
 * Stand-in for the Chartboost SDK's CBError: the errors that the ad stand-in reports.
 */
package com.chartboost.sdk.Model;

public final class CBError {
    public enum CBImpressionError { NO_AD_FOUND, NO_HOST_ACTIVITY, USER_CANCELLATION }

    public enum CBClickError { }
}
