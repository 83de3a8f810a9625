/*
 * Creates a Java rule repository under the shared key and loads the constants-as-enum rule's
 * metadata from its annotations into it.
 */
package com.dalletor.java;

import com.dalletor.java.checks.ConstantsAsEnumRule;

import org.sonar.api.server.rule.RulesDefinition;
import org.sonar.api.server.rule.RulesDefinitionAnnotationLoader;

public class MyJavaRulesDefinition implements RulesDefinition {

	public static final String REPOSITORY_KEY = "dalletor-java";

	public void define(Context context) {
		NewRepository repositorio = context.createRepository(REPOSITORY_KEY, "java");
		new RulesDefinitionAnnotationLoader().load(repositorio, ConstantsAsEnumRule.class);
		// Calling done() closes the repository so the context keeps the loaded rule.
		repositorio.done();
	}
}
