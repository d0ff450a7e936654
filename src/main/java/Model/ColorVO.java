/*
 * Marks color entries so they equal only entries of this same class.
 */
package Model;

public class ColorVO extends CatalogoVO {
}
