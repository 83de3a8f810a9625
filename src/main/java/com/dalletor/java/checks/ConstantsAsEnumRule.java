/*
 * Reports classes that declare several static final fields of one type. Each visit walks the
 * class's direct members, counting static final fields per declared type and keeping the first
 * such field of each type. Every type whose count reaches the configurable minimum then gets one
 * issue, placed on that first field. Both maps are local to the visit, so counts never carry
 * across classes.
 */
package com.dalletor.java.checks;

import com.google.common.collect.ImmutableList;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.sonar.check.Rule;
import org.sonar.check.RuleProperty;
import org.sonar.plugins.java.api.IssuableSubscriptionVisitor;
import org.sonar.plugins.java.api.semantic.Type;
import org.sonar.plugins.java.api.tree.ClassTree;
import org.sonar.plugins.java.api.tree.Tree;
import org.sonar.plugins.java.api.tree.VariableTree;

@Rule(key = "ConstantsAsEnum", name = "Constantes como Enum", description = "Agrupar constantes en un Enum")
public class ConstantsAsEnumRule extends IssuableSubscriptionVisitor {
	
	private static final int DEFAULT_VALUE = 2;
	
	/**
	 * Threshold for each type's count; with the default of 2, two static final fields of one type
	 * already trigger an issue.
	 */
	@RuleProperty(
			defaultValue = "" + DEFAULT_VALUE,
			description = "Minimo numero de constantes en una clase para que recomiende usar enum")
	protected int minimo = DEFAULT_VALUE;

	@Override
	public List<Tree.Kind> nodesToVisit() {
		return ImmutableList.of(Tree.Kind.CLASS);
	}

	@Override
	public void visitNode(Tree tree) {
		Map<Type, Integer> contadoresPorTipo = new Hashtable<Type, Integer>();
		Map<Type, Tree> primeraOcurrenciaDelTipo = new Hashtable<Type, Tree>();
		
		ClassTree clase = (ClassTree) tree;
		List<Tree> miembrosDeLaClase = clase.members();
		for (Tree miembro : miembrosDeLaClase) {
			if (miembro.is(Tree.Kind.VARIABLE)) {
				VariableTree variable = (VariableTree) miembro;
				if (esUnaConstante(variable)) {
					Type tipo = variable.symbol().type();
					if (contadoresPorTipo.containsKey(tipo)) {
						Integer ocurrenciasActuales = contadoresPorTipo.get(tipo);
						contadoresPorTipo.put(tipo, ocurrenciasActuales + 1);
					} else {
						contadoresPorTipo.put(tipo, 1);
						// Stored only on first sighting, so the issue points at the earliest
						// declaration of that type.
						primeraOcurrenciaDelTipo.put(tipo, variable);
					}
				}
			}
		}
		
		Set<Type> tipos = contadoresPorTipo.keySet();
		for (Type tipo : tipos) {
			Integer ocurrencias = contadoresPorTipo.get(tipo);
			// With minimo 2, three static final int fields give one issue on the first int field,
			// while a lone static final String is not reported.
			if (ocurrencias >= minimo) {
				Tree primeraOcurrencia = primeraOcurrenciaDelTipo.get(tipo);
				
				reportIssue(primeraOcurrencia, "Se estan usando demasiadoas constantes del tipo " + tipo.name() +
						" Puede que sea mejor agruparlas en un Enum");
			}
		}
	}
	
	private boolean esUnaConstante(VariableTree variable) {
		// Both modifiers are required; a static non-final field or an instance final field is not
		// counted.
		return variable.symbol().isStatic() && variable.symbol().isFinal();
	}

}
