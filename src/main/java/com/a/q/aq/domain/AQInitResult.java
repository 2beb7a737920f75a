/*
 * Empty result type; onInitResult receives it, and it carries no data.
 */
package com.a.q.aq.domain;

public class AQInitResult {
}
