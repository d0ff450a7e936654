/*
 * Marks importador entries so they equal only entries of this same class.
 */
package Model;

public class ImportadorVO extends CatalogoVO {
}
