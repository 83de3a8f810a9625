/*
 * Registers the constants-as-enum check class as a main-code check under the repository key shared
 * with the rules definition, with no test-code checks.
 */
package com.dalletor.java;

import com.dalletor.java.checks.ConstantsAsEnumRule;

import java.util.List;

import org.sonar.plugins.java.api.CheckRegistrar;

public class MyJavaFileCheckRegistrar implements CheckRegistrar {

	public void register(RegistrarContext registrarContext) {
		registrarContext.registerClassesForRepository(MyJavaRulesDefinition.REPOSITORY_KEY, List.of(ConstantsAsEnumRule.class), List.of());
	}
}
