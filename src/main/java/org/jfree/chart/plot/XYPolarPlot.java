/*
 * Draws an XYPlot's data as a polar chart when renderer 0 is a DefaultXYPolarItemRenderer. The
 * plot's gridline hooks pass the drawing of angle spokes and radius rings to that renderer.
 * Choosing that renderer also hides the Cartesian axes and outline, while any other renderer keeps
 * the inherited Cartesian drawing. Radii come from each (x, y) point's distance to the origin and
 * from the axes' upper bounds.
 */
package org.jfree.chart.plot;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.TickUnit;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.renderer.xy.DefaultXYPolarItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.TextAnchor;

/*
 * XY Polar chart
 */
public class XYPolarPlot extends XYPlot
{
	private static final long serialVersionUID = 1L;

	/**
	 * Spoke spacing in degrees; never null, and the default of 30 gives 12 spokes at 0, 30, ...,
	 * 330.
	 */
	private TickUnit angleTickUnit;

	public XYPolarPlot()
	{
		this(null,null,null,null);
	}

	public XYPolarPlot(XYDataset dataset, ValueAxis domainAxis, ValueAxis rangeAxis, XYItemRenderer renderer)
	{
		super(dataset,domainAxis,rangeAxis,renderer);

		if( renderer != null )
		{
			// Setting index 0 again runs the visibility switch in the overriding setRenderer for
			// the supplied renderer.
			this.setRenderer(0,renderer);
		}

		angleTickUnit = new NumberTickUnit(30);
	}

	/**
	 * Largest distance from the origin over all items of all non-null datasets; for example, a
	 * point at (3, 4) gives 5. With no data, or only points at the origin, it returns 1.0, so the
	 * radius is never zero.
	 */
	public double getMaxUsedRadius()
	{
		double radius = 0.0;

		for( int nds = 0; nds < getDatasetCount(); nds++ )
		{
			XYDataset ds = getDataset(nds);

			if( ds != null )
			{
				for( int nser = 0; nser < ds.getSeriesCount(); nser++ )
				{
					for( int nit = 0; nit < ds.getItemCount(nser); nit++ )
					{
						if( Math.hypot(ds.getXValue(nser,nit),ds.getYValue(nser,nit)) > radius )
						{
							radius = Math.hypot(ds.getXValue(nser,nit),ds.getYValue(nser,nit));
						}
					}
				}
			}
		}

		if( radius == 0.0 )
		{
			radius = 1.0;
		}

		return radius;
	}

	/**
	 * Larger absolute upper bound of the two axes; for example, bounds of 10 and -12 give 12. Both
	 * axes must be set.
	 */
	public double getMaxRadius()
	{
		return Math.max( Math.max( Math.abs( this.getDomainAxis().getUpperBound()),
								   Math.abs( this.getDomainAxis().getUpperBound())),
						 Math.max( Math.abs( this.getRangeAxis().getUpperBound()),
								   Math.abs( this.getRangeAxis().getUpperBound())));
	}

	public TickUnit getAngleTickUnit()
	{
		return angleTickUnit;
	}

	public void setAngleTickUnit(TickUnit unit)
	{
		if (unit == null)
		{
			throw new IllegalArgumentException("Null 'unit' argument.");
		}

		angleTickUnit = unit;
		fireChangeEvent();
	}

	/**
	 * Gives one tick per multiple of the unit size, from 0 up to but excluding 360, so a size of
	 * 50 gives 0, 50, ..., 350. These five-argument ticks are major ticks, so each one gets a
	 * spoke, a mark and a label.
	 */
	protected List refreshAngleTicks()
	{
		List ticks = new ArrayList();

		for( double currentTickVal = 0.0; currentTickVal < 360.0; currentTickVal += angleTickUnit.getSize() )
		{
			NumberTick tick = new NumberTick(new Double(currentTickVal),
											 angleTickUnit.valueToString(currentTickVal),
											 TextAnchor.CENTER, TextAnchor.CENTER, 0.0);
			ticks.add(tick);
		}

		return ticks;
	}

	/**
	 * A polar renderer ignores the incoming domain ticks and draws spokes at the angle ticks. With
	 * no renderer, nothing is drawn.
	 */
	protected void drawDomainGridlines(Graphics2D g2, Rectangle2D dataArea, List ticks)
	{
		if( this.getRenderer() == null )
		{
			return;
		}

		if( this.getRenderer() instanceof DefaultXYPolarItemRenderer )
		{
			((DefaultXYPolarItemRenderer)this.getRenderer()).drawAngularGridLines(g2,this,refreshAngleTicks(),dataArea);
		}
		else
		{
			super.drawDomainGridlines(g2,dataArea,ticks);
		}
	}

	protected void drawRangeGridlines(Graphics2D g2, Rectangle2D dataArea, List ticks)
	{
		if( this.getRenderer() == null )
		{
			return;
		}

		if( this.getRenderer() instanceof DefaultXYPolarItemRenderer )
		{
			((DefaultXYPolarItemRenderer)this.getRenderer()).drawRadialGridLines(g2,
																				 this,
																				 this.getRangeAxis(),
																				 ticks,
																				 dataArea);
		}
		else
		{
			super.drawRangeGridlines(g2,dataArea,ticks);
		}
	}

	/**
	 * Only renderer 0 decides the look, and both axes must be set when index 0 changes.
	 */
	public void setRenderer(int index, XYItemRenderer renderer, boolean notify)
	{
		super.setRenderer(index,renderer,notify);

		if( index == 0 )
		{
			if( this.getRenderer() instanceof DefaultXYPolarItemRenderer )
			{
				this.getDomainAxis().setVisible(false);
				this.getRangeAxis().setVisible(false);
				this.setOutlineVisible(false);
			}
			else
			{
				this.getDomainAxis().setVisible(true);
				this.getRangeAxis().setVisible(true);
				this.setOutlineVisible(true);
			}
		}
	}
}
