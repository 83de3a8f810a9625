/*
 * Runs the plugin without a server. analizar defines the plugin, splits its extensions into rule
 * definitions and check registrars, activates every defined rule, scans each given file and
 * formats the raised issues as file:line: message. main prints those lines for files named on the
 * command line, and the test compares them with the single issue expected for Colores.java.
 */
package com.dalletor.java;

import static org.junit.Assert.assertEquals;

import java.nio.file.*;
import java.util.*;

import org.junit.Test;
import org.sonar.api.batch.fs.internal.TestInputFileBuilder;
import org.sonar.api.batch.rule.CheckFactory;
import org.sonar.api.batch.rule.internal.*;
import org.sonar.api.batch.sensor.internal.SensorContextTester;
import org.sonar.api.rule.RuleKey;
import org.sonar.api.server.rule.RulesDefinition;
import org.sonar.java.SonarComponents;
import org.sonar.java.ast.JavaAstScanner;
import org.sonar.java.model.VisitorsBridge;
import org.sonar.plugins.java.api.CheckRegistrar;

// Hace de SonarQube: carga el plugin y analiza los ficheros dados.
public class ExampleTest {

	public static void main(String[] ficheros) throws Exception {
		analizar(ficheros).forEach(System.out::println);
	}

	static List<String> analizar(String... ficheros) throws Exception {
		var plugin = new org.sonar.api.Plugin.Context(
				org.sonar.api.internal.SonarRuntimeImpl.forSonarLint(org.sonar.api.utils.Version.create(10, 0)));
		new MyJavaRulesPlugin().define(plugin);
		var reglas = new RulesDefinition.Context();
		var registradores = new ArrayList<CheckRegistrar>();
		for (var extension : plugin.getExtensions()) {
			// Each extension is taken to be a Class with a public no-argument constructor.
			var instancia = ((Class<?>) extension).getConstructor().newInstance();
			if (instancia instanceof RulesDefinition definicion) {
				definicion.define(reglas);
			} else {
				// Anything that is not a RulesDefinition is cast to CheckRegistrar, so any other
				// kind of extension throws ClassCastException.
				registradores.add((CheckRegistrar) instancia);
			}
		}
		var activas = new ActiveRulesBuilder();
		for (var repositorio : reglas.repositories()) {
			for (var regla : repositorio.rules()) {
				// Every rule of every repository is activated, so the CheckFactory builds all
				// registered checks.
				activas.addRule(new NewActiveRule.Builder().setRuleKey(RuleKey.of(repositorio.key(), regla.key())).build());
			}
		}
		var contexto = SensorContextTester.create(Path.of(""));
		var sonar = new SonarComponents(null, contexto.fileSystem(), null, null, new CheckFactory(activas.build()), null,
				registradores.toArray(CheckRegistrar[]::new));
		sonar.setSensorContext(contexto);
		for (var fichero : ficheros) {
			JavaAstScanner.scanSingleFileForTests(TestInputFileBuilder.create("", fichero)
					.setContents(Files.readString(Path.of(fichero))).build(),
					new VisitorsBridge(sonar.mainChecks(), List.of(), sonar));
		}
		// An issue raised on ROJO becomes "src/test/files/Colores.java:4: " followed by its
		// message, using the start line of the primary location.
		return contexto.allIssues().stream().map(i -> i.primaryLocation())
				.map(l -> l.inputComponent() + ":" + l.textRange().start().line() + ": " + l.message()).toList();
	}

	@Test
	public void avisaEnLaPrimeraDeDosConstantesDelMismoTipo() throws Exception {
		assertEquals(List.of("src/test/files/Colores.java:4: Se estan usando demasiadoas constantes del tipo int"
				+ " Puede que sea mejor agruparlas en un Enum"), analizar("src/test/files/Colores.java"));
	}
}
