package com.vallevan.util;

/**
 * What an algorithm's execute returns; it carries no data yet.
 */
public class Information {
}
