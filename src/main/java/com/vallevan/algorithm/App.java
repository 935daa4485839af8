/*
 * Entry point that prints a fixed greeting to standard output.
 */
package com.vallevan.algorithm;

public class App {
    public static void main(String[] args) {
        System.out.println("Hello World!");
    }
}
