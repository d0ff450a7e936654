/*
 * Marks tipo_vehiculo entries so they equal only entries of this same class.
 */
package Model;

public class TipoVehiculoVO extends CatalogoVO {
}
