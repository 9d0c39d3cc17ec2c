/*
 * Supplies grid tiles for GridActivity, one per label string, each inflated from the gridlable
 * layout with the label text and an icon chosen by matching that text. getCount follows the array
 * length, while item and id lookups carry no data.
 */
package com.ex.hatchery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageAdapter extends BaseAdapter {
	private Context context;
    private final String[] iconText;

   public ImageAdapter(Context context,String[] iconText) {
            this.context = context;
            this.iconText = iconText;
   }

   public View getView(int position, View convertView, ViewGroup parent) 
   {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View grid;
		grid = new View(context);
		// A fresh tile is inflated on every call; convertView is not reused for known labels.
		grid=inflater.inflate(R.layout.gridlable, parent, false);
		TextView textView = (TextView)grid.findViewById(R.id.grid_item_label);
		textView.setText(iconText[position]);
		ImageView imageView = (ImageView)grid.findViewById(R.id.grid_item_image);
		String imgID = iconText[position];
		
		// Matching is exact on the label text, so a label here must be spelt exactly as in
		// GridActivity's arrays; every label in those arrays has a branch.
		if(imgID.equals("Fuel Consume"))
		{
			imageView.setImageResource(R.drawable.diesel);
		}
		else if(imgID.equals("Temperature"))
		{
			imageView.setImageResource(R.drawable.temp1);
		}
		else if(imgID.equals("Eggs Entry"))
		{
			imageView.setImageResource(R.drawable.egg_inwrd);
		}
		else if(imgID.equals("Eggs Setting"))
		{
			// "Eggs Setting" and "Transfer" share one icon, as do "Business Report" and
			// "Production Details".
			imageView.setImageResource(R.drawable.setting);
		}
		else if(imgID.equals("Transfer"))
		{
			imageView.setImageResource(R.drawable.setting);
		}
		else if(imgID.equals("Hatch Report"))
		{
			imageView.setImageResource(R.drawable.hatchreport);
		}
		else if(imgID.equals("Business Report"))
		{
			imageView.setImageResource(R.drawable.report);
		}
		else if(imgID.equals("Dashboard"))
		{
			imageView.setImageResource(R.drawable.dash3);
		}
		else if(imgID.equals("Candling"))
		{
			imageView.setImageResource(R.drawable.candling);
		}
		else if(imgID.equals("Vaccination"))
		{
			imageView.setImageResource(R.drawable.medicine);
		}
		else if(imgID.equals("Chicks Delivery"))
		{
			imageView.setImageResource(R.drawable.chicks);
		}
		else if(imgID.equals("Machine Cleaning"))
		{
			imageView.setImageResource(R.drawable.clean2);
		}
		else if(imgID.equals("Attendance"))	
		{
			imageView.setImageResource(R.drawable.atten);
		}
		else if(imgID.equals("Production Details"))	
		{
			imageView.setImageResource(R.drawable.report);
		}
		else
		{
			// Unknown label: keep the recycled view
			return convertView;
		}
		
		return grid;
   }

   
   public int getCount() 
   {
       // The tile count comes straight from the label array, so one tile exists per label.
       return iconText.length;
   }

   
   public Object getItem(int position) 
   {
       // Returns null and 0 below; GridActivity works only with the clicked position, not with
       // items or ids.
       return null;
   }

   
   public long getItemId(int position) 
   {
       return 0;
   }

}
