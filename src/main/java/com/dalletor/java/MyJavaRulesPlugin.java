/*
 * Registers the rule definitions and the check registrar as this plugin's two extensions.
 */
package com.dalletor.java;

import org.sonar.api.Plugin;

public class MyJavaRulesPlugin implements Plugin {
 
 public void define(Context context) {
   context.addExtension(MyJavaRulesDefinition.class);
   context.addExtension(MyJavaFileCheckRegistrar.class);
 }
}
