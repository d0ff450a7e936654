/*
 * Marks an_fabricacion entries so they equal only entries of this same class.
 */
package Model;

public class AnFabricacionVO extends CatalogoVO {
}
