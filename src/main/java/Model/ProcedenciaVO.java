/*
 * Marks procedencia entries so they equal only entries of this same class.
 */
package Model;

public class ProcedenciaVO extends CatalogoVO {
}
