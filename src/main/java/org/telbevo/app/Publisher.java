/*
 * Holds one static contact e-mail address shared across the app.
 */
package org.telbevo.app;

public class Publisher {
      public static String email="info@studio.example";
}
