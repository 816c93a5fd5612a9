/*
 * A stateless class whose distinct instances are never equal to one another.
 */
package com.melrelin.mom.ui.account.reportIssue.previousOrders.events

class ReportIssueLoadPreviousOrdersEvents
