package com.rs.goodwill_new.markets;

/**
 * A research message of the notification service (Service.Paths.rsrchMsgs,
 * "noticlient/GetResearchMsg"), read by Gson. No screen reads its fields yet.
 */
public class GetSetRsrchModel {
}
