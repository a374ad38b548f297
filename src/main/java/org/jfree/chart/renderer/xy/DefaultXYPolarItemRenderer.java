/*
 * Adds polar gridlines to the default XY item renderer, which still draws the data items itself;
 * XYPolarPlot calls the two public methods from its gridline hooks. Each method first picks an
 * outer radius r in the same way, from the plot's data radius and the range axis's major ticks. It
 * then maps data points to Java2D around the origin's screen position, using the domain axis for x
 * and the range axis for y. drawAngularGridLines draws spokes, marks, labels and a rim circle out
 * to r; drawRadialGridLines draws rings for range ticks up to r and a vertical axis line.
 */
package org.jfree.chart.renderer.xy;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.axis.TickType;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPolarPlot;
import org.jfree.text.TextUtilities;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

public class DefaultXYPolarItemRenderer extends DefaultXYItemRenderer
{
	private static final long serialVersionUID = 1L;

	public DefaultXYPolarItemRenderer()
	{
		super();
	}

	public void drawAngularGridLines(Graphics2D g2, XYPolarPlot plot, List ticks, Rectangle2D dataArea)
	{
		double x1, x2, x3, y1, y2, y3, r;

		// The starting value, twice the larger of the axis radius and the data radius, is an upper
		// limit for the tick search below; if no major tick qualifies, r keeps this value.
		r = 2 * Math.max(plot.getMaxRadius(),plot.getMaxUsedRadius());

		double rUsed = plot.getMaxUsedRadius();

		AxisState state = new AxisState();

		List list = plot.getRangeAxis().refreshTicks(g2,
													 state,
													 dataArea,
													 RectangleEdge.LEFT);

		// shrink the radius to the smallest major tick that still covers the data
		for( int k = list.size() - 1; k >= 0; k-- )
		{
			NumberTick t = (NumberTick)list.get(k);

			if( t.getTickType().equals( TickType.MAJOR) )
			{
				// Each match lowers r, so r ends at the smallest major tick between rUsed and the
				// starting r, whatever the tick order. For example, a data radius of 7, an axis
				// bound of 10 and ticks 0, 2, ..., 10 take r from 20 to 10 to 8; 6 fails because
				// it is below 7.
				if( t.getValue() <= r && rUsed <= t.getValue() )
				{
					r = t.getValue();
				}
			}
		}

		ValueAxis axis = plot.getDomainAxis();

		// Angle labels are drawn in the domain axis's tick label font.
		g2.setFont(axis.getTickLabelFont());

		g2.setStroke(plot.getRangeGridlineStroke());
		g2.setPaint(plot.getRangeGridlinePaint());

		// Screen position of the data origin, which is the centre of every spoke and ring.
		x1 = plot.getDomainAxis().valueToJava2D(0.0,dataArea,plot.getDomainAxisEdge());
		y1 = plot.getRangeAxis().valueToJava2D(0.0,dataArea,plot.getRangeAxisEdge());
		for( Iterator iterator = ticks.iterator(); iterator.hasNext(); )
		{
			NumberTick tick = (NumberTick)iterator.next();

			// Rim point at radius r and at the tick's angle, converted from degrees and measured
			// from the positive x axis in data space. For example, a 90-degree tick with r of 8
			// maps the data point (about 0, 8).
			x2 = plot.getDomainAxis().valueToJava2D(r * Math.cos(Math.PI * tick.getValue() / 180.0),
													dataArea,
													plot.getDomainAxisEdge());
			y2 = plot.getRangeAxis().valueToJava2D(r * Math.sin(Math.PI * tick.getValue() / 180.0),
												   dataArea,
												   plot.getRangeAxisEdge());

			// Minor ticks get a spoke and a mark reaching 0.5% of r past the rim, but no label.
			if( tick.getTickType().equals(TickType.MINOR) )
			{
				// draw the gridline
				if( plot.isDomainMinorGridlinesVisible() )
				{
					g2.setStroke(plot.getDomainMinorGridlineStroke());
					g2.setPaint(plot.getDomainMinorGridlinePaint());
					g2.drawLine((int)x1,(int)y1,(int)x2,(int)y2);
				}
				// draw the axis tick marks
				if( axis.isMinorTickMarksVisible() )
				{
					double delta = 0.005;
					x3 = plot.getDomainAxis().valueToJava2D(r * (1.0 + delta) * Math.cos(Math.PI * tick.getValue() / 180.0),dataArea,plot.getDomainAxisEdge());
					y3 = plot.getRangeAxis().valueToJava2D(r * (1.0 + delta) * Math.sin(Math.PI * tick.getValue() / 180.0),dataArea,plot.getRangeAxisEdge());

					g2.setStroke(axis.getTickMarkStroke());
					g2.setPaint(axis.getTickMarkPaint());
					g2.drawLine((int)x2,(int)y2,(int)x3,(int)y3);
				}
			}
			if( tick.getTickType().equals( TickType.MAJOR) )
			{
				if( plot.isDomainGridlinesVisible() )
				{
					g2.setStroke(plot.getDomainGridlineStroke());
					g2.setPaint(plot.getDomainGridlinePaint());
					g2.drawLine((int)x1,(int)y1,(int)x2,(int)y2);
				}

				// draw the tick
				if( axis.isTickMarksVisible() )
				{
					// Major marks reach 1% of r past the rim, and labels are centred 5% past it so
					// they clear the marks.
					double delta = 0.01;
					x3 = plot.getDomainAxis().valueToJava2D(r * (1.0 + delta) * Math.cos(Math.PI * tick.getValue() / 180.0),dataArea,plot.getDomainAxisEdge());
					y3 = plot.getRangeAxis().valueToJava2D(r * (1.0 + delta) * Math.sin(Math.PI * tick.getValue() / 180.0),dataArea,plot.getRangeAxisEdge());

					g2.setStroke(axis.getTickMarkStroke());
					g2.setPaint(axis.getTickMarkPaint());
					g2.drawLine((int)x2,(int)y2,(int)x3,(int)y3);
				}
				if( axis.isTickLabelsVisible() )
				{
					double delta = 0.05;
					x3 = plot.getDomainAxis().valueToJava2D(r * (1.0 + delta) * Math.cos(Math.PI * tick.getValue() / 180.0),dataArea,plot.getDomainAxisEdge());
					y3 = plot.getRangeAxis().valueToJava2D(r * (1.0 + delta) * Math.sin(Math.PI * tick.getValue() / 180.0),dataArea,plot.getRangeAxisEdge());

					g2.setPaint(axis.getLabelPaint());
					TextUtilities.drawAlignedString(tick.getText(),
													g2,
													(float)x3, (float)y3,
													TextAnchor.CENTER);
				}
			}
		}

		if( axis.isAxisLineVisible() )
		{
			x2 = plot.getDomainAxis().valueToJava2D(r,dataArea,plot.getDomainAxisEdge());
			y2 = plot.getRangeAxis().valueToJava2D(r,dataArea,plot.getRangeAxisEdge());

			g2.setStroke(axis.getAxisLineStroke());
			g2.setPaint(axis.getAxisLinePaint());
			// Bounding box centred on the origin, with half-width x2 - x1 and half-height y1 - y2;
			// Java2D y grows downward, hence the reversed subtraction. The shape is a circle in
			// data units, but a circle in pixels only when both axes share a scale.
			Ellipse2D ring = new Ellipse2D.Double(x1 - (x2 - x1),
												  y1 - (y1 - y2),
												  2 * (x2 - x1),
												  2 * (y1 - y2));
			g2.draw(ring);
		}
	}

	public void drawRadialGridLines(Graphics2D g2, XYPolarPlot plot, ValueAxis radialAxis, List ticks, Rectangle2D dataArea)
	{
		double x1, x2, x3, y1, y2, y3, r;

		// Same radius choice as in drawAngularGridLines, so the rings end at the spokes' rim.
		r = 2 * Math.max(plot.getMaxRadius(),plot.getMaxUsedRadius());

		double rUsed = plot.getMaxUsedRadius();

		AxisState state = new AxisState();

		List list = plot.getRangeAxis().refreshTicks(g2,
													 state,
													 dataArea,
													 RectangleEdge.LEFT);

		// shrink the radius to the smallest major tick that still covers the data
		for( int k = list.size() - 1; k >= 0; k-- )
		{
			NumberTick t = (NumberTick)list.get(k);

			if( t.getTickType().equals( TickType.MAJOR) )
			{
				if( t.getValue() <= r && rUsed <= t.getValue() )
				{
					r = t.getValue();
				}
			}
		}

		ValueAxis axis = plot.getRangeAxis();

		// Ring labels also use the domain axis's tick label font.
		g2.setFont(plot.getDomainAxis().getTickLabelFont());

		g2.setStroke(plot.getRangeGridlineStroke());
		g2.setPaint(plot.getRangeGridlinePaint());

		x1 = plot.getDomainAxis().valueToJava2D(0.0,dataArea,plot.getDomainAxisEdge());
		y1 = plot.getRangeAxis().valueToJava2D(0.0,dataArea,plot.getRangeAxisEdge());
		for( Iterator iterator = ticks.iterator(); iterator.hasNext(); )
		{
			NumberTick tick = (NumberTick)iterator.next();
			double val = tick.getValue();

			// Only positive tick values inside the rim get a ring; zero, negative values and
			// values beyond r are skipped.
			if( 0.0 < val && val <= r )
			{
				// Data point (val, val); its offsets from the centre give the ring's horizontal
				// and vertical radii.
				x2 = plot.getDomainAxis().valueToJava2D(val,dataArea,plot.getDomainAxisEdge());
				y2 = plot.getRangeAxis().valueToJava2D(val,dataArea,plot.getRangeAxisEdge());

				if( tick.getTickType().equals(TickType.MINOR) )
				{
					// draw the gridline
					if( plot.isRangeMinorGridlinesVisible() )
					{
						g2.setStroke(plot.getRangeMinorGridlineStroke());
						g2.setPaint(plot.getRangeMinorGridlinePaint());

						Ellipse2D ring = new Ellipse2D.Double(x1 - (x2 - x1),
															  y1 - (y1 - y2),
															  2 * (x2 - x1),
															  2 * (y1 - y2));
						g2.draw(ring);
					}
					// draw the axis tick marks
					if( axis.isMinorTickMarksVisible() )
					{
						// Marks are horizontal stubs at the ring's height, running from the centre
						// column to the data x of 0.5% of r (1% for major ticks).
						double delta = 0.005;
						x3 = plot.getDomainAxis().valueToJava2D(r * delta,dataArea,plot.getDomainAxisEdge());
						y3 = plot.getRangeAxis().valueToJava2D(val,dataArea,plot.getRangeAxisEdge());

						g2.setStroke(axis.getTickMarkStroke());
						g2.setPaint(axis.getTickMarkPaint());
						g2.drawLine((int)x1,(int)y2,(int)x3,(int)y3);
					}
				}
				if( tick.getTickType().equals( TickType.MAJOR) )
				{
					if( plot.isRangeGridlinesVisible() )
					{
						g2.setStroke(plot.getRangeGridlineStroke());
						g2.setPaint(plot.getRangeGridlinePaint());

						Ellipse2D ring = new Ellipse2D.Double(x1 - (x2 - x1),
															  y1 - (y1 - y2),
															  2 * (x2 - x1),
															  2 * (y1 - y2));
						g2.draw(ring);
					}

					// draw the tick
					if( axis.isTickMarksVisible() )
					{
						double delta = 0.01;
						x3 = plot.getDomainAxis().valueToJava2D(r * delta,dataArea,plot.getDomainAxisEdge());
						y3 = plot.getRangeAxis().valueToJava2D(val,dataArea,plot.getRangeAxisEdge());

						g2.setStroke(axis.getTickMarkStroke());
						g2.setPaint(axis.getTickMarkPaint());
						g2.drawLine((int)x1,(int)y2,(int)x3,(int)y3);
					}
					if( axis.isTickLabelsVisible() )
					{
						// Labels are centred on the vertical line through the origin, at the
						// ring's height.
						x3 = plot.getDomainAxis().valueToJava2D(0.0,dataArea,plot.getDomainAxisEdge());
						y3 = plot.getRangeAxis().valueToJava2D(val,dataArea,plot.getRangeAxisEdge());

						g2.setPaint(axis.getLabelPaint());
						TextUtilities.drawAlignedString(tick.getText(),
														g2,
														(float)x3, (float)y3,
														TextAnchor.CENTER);
					}
				}
			}
		}

		if( axis.isAxisLineVisible() )
		{
			// The axis line runs vertically from the centre up to radius r.
			y2 = plot.getRangeAxis().valueToJava2D(r,dataArea,plot.getRangeAxisEdge());

			g2.setStroke(axis.getAxisLineStroke());
			g2.setPaint(axis.getAxisLinePaint());
			g2.drawLine((int)x1,(int)y1,(int)x1,(int)y2);
		}
	}
}
